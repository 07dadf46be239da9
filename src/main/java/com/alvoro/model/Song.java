/*
 * Represents one audio track in three forms: Gson fills it from JSON, Room stores it as a row of
 * table "song" keyed by id, and Android passes it between components as a Parcelable. JSON keys
 * come from @SerializedName, but Room takes column names from the field names, except where
 * @ColumnInfo renames them. The Parcel constructor and writeToParcel carry the same thirteen
 * fields in one fixed order. Every other field comes back as null or false after unparceling.
 */
package com.alvoro.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "song", primaryKeys = {"id"})
public class Song implements Parcelable {

    // Filled from the JSON key "audio_thumbnail". In the parcel it sits between genreId and
    // userId.
    @SerializedName("audio_thumbnail")
    public  String filePath;

    // genreId, localFilePath and userId have no @SerializedName, so Gson fills them only from JSON
    // keys that match the field name exactly.
    public int genreId;

    @SerializedName("album_id")
    public int albumId;

    @SerializedName("album_thumbnail")
    public String albumThumb;

    @SerializedName("album_name")
    public String albumTitle;

    @SerializedName("artist_name")
    public String artist;

    // Not written to the Parcel, so a Song rebuilt through CREATOR has this set to null even when
    // it was set before parceling.
    public String localFilePath;

    @SerializedName("artist_thumbnail")
    public String artistThumb;

    @SerializedName("audio_artist_id")
    public String audioArtistId;

    @SerializedName("audio_title")
    public String name;
    @SerializedName("slug")
    public String audioSlug;

    // None of the five state flags is parceled, so all of them read false on a Song rebuilt from a
    // Parcel.
    @ColumnInfo(name = "isDownload")
    public boolean isDownload;

    // The column name differs from the field name; queries against the song table must use
    // "isDownloadProgressing".
    @ColumnInfo(name = "isDownloadProgressing")
    public boolean isDownloadProgress;

    @ColumnInfo(name = "isInterrupted")
    public boolean isInterrupted;

    @ColumnInfo(name = "isPaused")
    public boolean isPaused;

    // Stored in the column "isQueued", not "isVideoQueued".
    @ColumnInfo(name = "isQueued")
    public boolean isVideoQueued;

    // Kept as an int. isFav treats only the value 1 as a favourite.
    @SerializedName("is_favourite")
    public int isFavourite;

    @SerializedName("audio_duration")
    public String duration;
    @SerializedName("hls_playlist_url")
    public String audioUrl;

    @SerializedName("description")
    public String description;

    public int userId;

    // Room needs this non-null because it is the table's only primary key. Two Songs with the same
    // id map to the same row.
    @NonNull
    @SerializedName("id")
    public String id;

    // Room and Gson can both create a Song through this no-arg constructor and then set fields one
    // by one.
    public Song() {
    }

    // Reads the values in exactly the order writeToParcel writes them. Moving one read shifts
    // every later value. For example, swapping the albumId and genreId reads would silently
    // exchange the two ints.
    public Song(Parcel in) {
        audioUrl = in.readString();
        duration = in.readString();
        albumId = in.readInt();
        genreId = in.readInt();
        filePath = in.readString();
        userId = in.readInt();
        id = in.readString();
        name = in.readString();
        artist = in.readString();
        audioSlug = in.readString();
        isFavourite = in.readInt();
        albumTitle= in.readString();
        description = in.readString();
    }

    // The Parcelable mechanism looks up this static CREATOR to rebuild Songs. It delegates to the
    // Parcel constructor.
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    // Returns 0 because no field holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isDownloadProgress() {
        return isDownloadProgress;
    }

    public void setDownloadProgress(boolean downloadProgress) {
        isDownloadProgress = downloadProgress;
    }

    public boolean isVideoQueued() {
        return isVideoQueued;
    }

    public void setVideoQueued(boolean videoQueued) {
        isVideoQueued = videoQueued;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public void setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumThumb(String albumThumb) {
        this.albumThumb = albumThumb;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAudioSlug(String audioSlug) {
        this.audioSlug = audioSlug;
    }

    public void setArtistThumb(String artistThumb) {
        this.artistThumb = artistThumb;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAudioArtistId(String audioArtistId) {
        this.audioArtistId = audioArtistId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getAudioSlug() {
        return audioSlug;
    }

    public String getAudioArtistId() {
        return audioArtistId;
    }

    public String getId() {
        return id;
    }


    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public int getGenreId() {
        return genreId;
    }

    public int getAlbumId() {
        return albumId;
    }


    public String getAlbumThumb() {
        return albumThumb;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getArtist() {
        return artist;
    }

    public String getArtistThumb() {
        return artistThumb;
    }

    public String getName() {
        return name;
    }

    // isFavourite 1 gives true; 0, 2 or any other value gives false.
    public boolean isFav() {
        return isFavourite == 1;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public int getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }


    // A field added here must also be read at the same position in Song(Parcel), or every later
    // read gets the wrong value.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioUrl);
        dest.writeString(duration);
        dest.writeInt(albumId);
        dest.writeInt(genreId);
        dest.writeString(filePath);
        dest.writeInt(userId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(audioSlug);
        dest.writeInt(isFavourite);
        dest.writeString(albumTitle);
        dest.writeString(description);
    }
}
