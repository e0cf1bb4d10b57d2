/*
 * Holds one topic entry: an id, a name and an image URL, all Strings stored and returned
 * unchanged; the URL is not parsed or fetched here, and unset fields read as null.
 */
package com.solsavo.scm_camrosa.dataset;

public class Problem_list_dataset {
	private String ImageUrl;
	private String TopicId;
	private String TopicName;

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}
	public String getTopicId() {
		return TopicId;
	}

	public String getTopicName() {
		return TopicName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
