/*
 * Serializable holder for one puzzle photo's descriptive data: thumbnail and full-size URLs,
 * title, artist, license and year. Setters store values as given with no checks, and getters
 * return them unchanged.
 */
package sale.app.arnaturepicturepuzzle.d;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private String thumbnailUrl;
	private String fullUrl;
	private String title;
	private String artist;
	private String license;
	/**
	 * Stays 0 when setYear is never called.
	 */
	private int year;

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getFullUrl() {
		return fullUrl;
	}

	public void setFullUrl(String fullUrl) {
		this.fullUrl = fullUrl;
	}

	public int getYear() {
		return year;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return artist;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getLicense() {
		return license;
	}

}
