package com.solsavo.dynamicgridview;

/**
 * One cell of a DynGridView: label, icon and the id passed back with its clicks. The grid lays
 * every cell out alike and draws no favourite marks, so the label styling, cell size, padding and
 * favourite arguments are not kept.
 */
public class DynGridViewItemData {

	private String label;
	private int image;
	private int id;

	public DynGridViewItemData(String label, int labelFontSize, int labelFontColor, int itemWidth, int itemHeight,
			int itemPaddingX, int itemPaddingY, boolean favorite, boolean favoriteVisible, int image, int id) {
		this.label = label;
		this.image = image;
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public int getImage() {
		return image;
	}

	public int getId() {
		return id;
	}
}
