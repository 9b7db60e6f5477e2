/*
 * Stand-in of Fresco's JNI library native-imagetranscoder, for the JVM host (the Android NDK build
 * can't load there). Fresco only loads it when it builds its JPEG transcoder
 * (com.facebook.imagepipeline.nativecode.NativeJpegTranscoder). The app asks for no resize or
 * rotation, so no native method of it is called, and this library holds none.
 */
