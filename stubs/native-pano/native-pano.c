/* Stand-in of the JNI library native-pano behind com.briritor.panorama.Stitcher: filled by the stubs issue. */
