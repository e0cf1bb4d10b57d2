/*
 * Holds a topic name and a checked flag, and implements Android Parcelable so the pair can be
 * written to a Parcel and rebuilt from one.
 */
package com.solsavo.scm_camrosa.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Dropdowntopic_dataset implements Parcelable {
	private String TopicName;
	private boolean Checked;

	public Dropdowntopic_dataset() {
	}

	/**
	 * Reads the fields in the same order that writeToParcel writes them; changing one order
	 * without the other corrupts both values.
	 */
	protected Dropdowntopic_dataset(Parcel in) {
		TopicName = in.readString();
		// Any nonzero byte is read as true, while writeToParcel only ever writes 1 or 0.
		Checked = in.readByte() != 0;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setChecked(boolean checked) {
		Checked = checked;
	}

	public static final Creator<Dropdowntopic_dataset> CREATOR = new Creator<Dropdowntopic_dataset>() {
		@Override
		public Dropdowntopic_dataset createFromParcel(Parcel in) {
			return new Dropdowntopic_dataset(in);
		}

		@Override
		public Dropdowntopic_dataset[] newArray(int size) {
			return new Dropdowntopic_dataset[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(TopicName);
		dest.writeByte((byte) (Checked ? 1 : 0));
	}
}
