// Stand-in for the DJI Mobile SDK enum of the same name.
package dji.sdk.media;

public enum FetchMediaTaskContent { THUMBNAIL, PREVIEW }
