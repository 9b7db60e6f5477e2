/*
 * Stand-in of the JNI library native-pano behind com.briritor.panorama.Stitcher.
 * It keeps the settings it is given (initConfig reads the keys it knows from the config file)
 * and, for stitch, checks the inputs, reports the eleven stitching steps (0..10) through the
 * Callback and writes a plain 24-bit BMP as the output: one grey band per input image, each
 * 64 x 64 pixels (the width capped by the max output size).
 * It does no image matching. Plain C, builds on any architecture.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define STEP_COUNT 11
#define BAND_SIZE 64

static int sift_working_size = 500;
static int ransac_iterations = 800;
static int max_output_size = 8000;
static char config_path[4096];

JNIEXPORT void JNICALL
Java_com_briritor_panorama_Stitcher_updateSiftWorkingSize(JNIEnv *env, jclass cls, jint size)
{
    sift_working_size = size;
}

JNIEXPORT void JNICALL
Java_com_briritor_panorama_Stitcher_updateRansacIterations(JNIEnv *env, jclass cls, jint iterations)
{
    ransac_iterations = iterations;
}

JNIEXPORT void JNICALL
Java_com_briritor_panorama_Stitcher_updateMaxOutputSize(JNIEnv *env, jclass cls, jint size)
{
    max_output_size = size;
}

/*
 * Reads the KEY value lines of the config file for the three keys the update calls also set;
 * a null path (no config could be copied) or a missing key leaves the value as it is.
 */
JNIEXPORT void JNICALL
Java_com_briritor_panorama_Stitcher_initConfig(JNIEnv *env, jclass cls, jstring path)
{
    const char *chars;
    char line[256], key[64];
    int value;
    FILE *in;

    config_path[0] = '\0';
    if (path == NULL)
        return;
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL)
        return;
    strncpy(config_path, chars, sizeof(config_path) - 1);
    config_path[sizeof(config_path) - 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, path, chars);

    in = fopen(config_path, "r");
    if (in == NULL)
        return;
    while (fgets(line, sizeof(line), in) != NULL) {
        if (sscanf(line, "%63s %d", key, &value) != 2)
            continue;
        if (strcmp(key, "SIFT_WORKING_SIZE") == 0)
            sift_working_size = value;
        else if (strcmp(key, "RANSAC_ITERATIONS") == 0)
            ransac_iterations = value;
        else if (strcmp(key, "MAX_OUTPUT_SIZE") == 0)
            max_output_size = value;
    }
    fclose(in);
}

static void put_le(unsigned char *p, unsigned long v, int n)
{
    int i;
    for (i = 0; i < n; i++)
        p[i] = (unsigned char) (v >> (8 * i));
}

/* Writes a 24-bit BMP of count bands; returns 0 on success. */
static int write_bmp(const char *name, int count)
{
    unsigned char header[54];
    unsigned char *row;
    int width = count * BAND_SIZE, height = BAND_SIZE, stride, x, y;
    unsigned long image_size;
    FILE *out;

    if (max_output_size > 0 && width > max_output_size)
        width = max_output_size;
    stride = (width * 3 + 3) & ~3;
    image_size = (unsigned long) stride * height;

    memset(header, 0, sizeof(header));
    header[0] = 'B';
    header[1] = 'M';
    put_le(header + 2, 54 + image_size, 4);
    put_le(header + 10, 54, 4);
    put_le(header + 14, 40, 4);
    put_le(header + 18, (unsigned long) width, 4);
    put_le(header + 22, (unsigned long) height, 4);
    put_le(header + 26, 1, 2);
    put_le(header + 28, 24, 2);
    put_le(header + 34, image_size, 4);
    put_le(header + 38, 2835, 4);
    put_le(header + 42, 2835, 4);

    row = calloc(1, (size_t) stride);
    if (row == NULL)
        return -1;
    for (x = 0; x < width; x++) {
        unsigned char grey = (unsigned char) (96 + 96 * ((x / BAND_SIZE) % 2));
        row[x * 3] = row[x * 3 + 1] = row[x * 3 + 2] = grey;
    }

    out = fopen(name, "wb");
    if (out == NULL) {
        free(row);
        return -1;
    }
    fwrite(header, 1, sizeof(header), out);
    for (y = 0; y < height; y++)
        fwrite(row, 1, (size_t) stride, out);
    free(row);
    return fclose(out) == 0 ? 0 : -1;
}

static void finish(JNIEnv *env, jobject listener, jmethodID on_finish, jboolean success, const char *message)
{
    jstring text;

    if (listener == NULL || on_finish == NULL)
        return;
    text = (*env)->NewStringUTF(env, message);
    (*env)->CallVoidMethod(env, listener, on_finish, success, text);
    (*env)->DeleteLocalRef(env, text);
}

JNIEXPORT void JNICALL
Java_com_briritor_panorama_Stitcher_stitch(JNIEnv *env, jclass cls, jobjectArray paths, jstring output,
                                          jobject listener)
{
    jmethodID on_step = NULL, on_finish = NULL;
    jsize count, i;
    const char *name;
    int step, result;

    if (listener != NULL) {
        jclass callback = (*env)->GetObjectClass(env, listener);
        on_step = (*env)->GetMethodID(env, callback, "onStepChanged", "(I)V");
        on_finish = (*env)->GetMethodID(env, callback, "onFinish", "(ZLjava/lang/String;)V");
        (*env)->DeleteLocalRef(env, callback);
        if (on_step == NULL || on_finish == NULL)
            return; /* NoSuchMethodError is pending */
    }

    count = paths == NULL ? 0 : (*env)->GetArrayLength(env, paths);
    if (count < 2) {
        finish(env, listener, on_finish, JNI_FALSE, "Need at least two images");
        return;
    }
    for (i = 0; i < count; i++) {
        jstring path = (jstring) (*env)->GetObjectArrayElement(env, paths, i);
        FILE *in = NULL;

        if (path != NULL) {
            name = (*env)->GetStringUTFChars(env, path, NULL);
            if (name != NULL) {
                in = fopen(name, "rb");
                (*env)->ReleaseStringUTFChars(env, path, name);
            }
            (*env)->DeleteLocalRef(env, path);
        }
        if (in == NULL) {
            finish(env, listener, on_finish, JNI_FALSE, "Cannot read an input image");
            return;
        }
        fclose(in);
    }

    for (step = 0; step < STEP_COUNT - 1; step++) {
        if (listener != NULL) {
            (*env)->CallVoidMethod(env, listener, on_step, step);
            if ((*env)->ExceptionCheck(env))
                return;
        }
    }

    if (output == NULL) {
        finish(env, listener, on_finish, JNI_FALSE, "No output path");
        return;
    }
    name = (*env)->GetStringUTFChars(env, output, NULL);
    if (name == NULL)
        return;
    result = write_bmp(name, (int) count);
    (*env)->ReleaseStringUTFChars(env, output, name);
    if (result != 0) {
        finish(env, listener, on_finish, JNI_FALSE, "Cannot write the output image");
        return;
    }
    if (listener != NULL) {
        (*env)->CallVoidMethod(env, listener, on_step, STEP_COUNT - 1);
        if ((*env)->ExceptionCheck(env))
            return;
    }
    finish(env, listener, on_finish, JNI_TRUE, "Stitch finished");
}
