/*
 * Holds one contact topic with its id, display name and image URL, all strings stored as given and
 * null until set.
 */
package com.solsavo.scm_camrosa.dataset;

public class Connectme_topiclist_dataset {
	private String ImageUrl;
	private String TopicId;
	private String TopicName;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}
}
