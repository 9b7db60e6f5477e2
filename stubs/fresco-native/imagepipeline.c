/*
 * Stand-in of Fresco's JNI library imagepipeline, for the JVM host (the Android NDK build can't
 * load there). It holds the six native methods of com.facebook.imagepipeline.memory.NativeMemoryChunk,
 * which keeps the pipeline's encoded images in native memory: allocate, free, copy to and from a
 * Java byte array, copy between chunks and read one byte. Plain C, builds on any architecture.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size)
{
    return (jlong) (intptr_t) malloc((size_t) size);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong address)
{
    free((void *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(
        JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(
        JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(
        JNIEnv *env, jclass cls, jlong destination, jlong source, jint count)
{
    memmove((void *) (intptr_t) destination, (const void *) (intptr_t) source, (size_t) count);
}

JNIEXPORT jbyte JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong address)
{
    return *(const jbyte *) (intptr_t) address;
}
