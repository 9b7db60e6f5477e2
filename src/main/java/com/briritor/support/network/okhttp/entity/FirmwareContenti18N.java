package com.briritor.support.network.okhttp.entity;

import java.io.Serializable;

/**
 * The localised release notes of an app version, kept inside ApkVersionEntity; nothing reads
 * their fields.
 */
public class FirmwareContenti18N implements Serializable {
}
