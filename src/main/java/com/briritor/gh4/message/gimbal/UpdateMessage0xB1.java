/*
 * Builds the 0xB1 firmware-update query message and reads fields from a received reply. The
 * no-argument constructor sets the message id and fills the app version and platform bytes with
 * defaults, while the byte-array constructor wraps received data. The getters read a different
 * layout from the one the setters write.
 */
package com.briritor.gh4.message.gimbal;

import java.nio.charset.StandardCharsets;

//固件更新信息查询及消息包格式
public final class UpdateMessage0xB1 extends UpdateMessage {

	public UpdateMessage0xB1() {
		super(28);
		setMessageId(0xB1);
		setAppMainVer(0);
		setAppSubVer(0);
		setAppPatchVer(0);
		setAppProjectID(1); // 保留位，默认设置1（0 普通 1 定制）
		setAppCompability(255); // APP与固件的兼容，默认设置 255
		setAppPlatform(2); // 0android  1ios  2windows
		setAppType(0); // 保留位，默认为0
	}

	public UpdateMessage0xB1(byte[] b) {
		super(b);
	}

	// 1
	public void setType(int type) {
		// A write is silently skipped when the payload is too short to hold the offset; every
		// setter follows this rule.
		if (payloadBuf.readableBytes() >= 1)
			payloadBuf.setByte(0, type);
	}

	// 2
	public void setAppMainVer(int appmainver) {
		if (payloadBuf.readableBytes() >= 2)
			payloadBuf.setByte(1, appmainver);
	}

	// 3
	public void setAppSubVer(int appsubver) {
		if (payloadBuf.readableBytes() >= 3)
			payloadBuf.setByte(2, appsubver);
	}

	// 4
	public void setAppPatchVer(int apppatchver) {
		if (payloadBuf.readableBytes() >= 4)
			payloadBuf.setByte(3, apppatchver);
	}

	// 5
	public void setAppProjectID(int appprojectID) {
		if (payloadBuf.readableBytes() >= 5)
			payloadBuf.setByte(4, appprojectID);
	}

	// 6
	public void setAppCompability(int appcompability) {
		if (payloadBuf.readableBytes() >= 6)
			payloadBuf.setByte(5, appcompability);
	}

	// 7
	public void setAppPlatform(int appplatform) {
		if (payloadBuf.readableBytes() >= 7)
			payloadBuf.setByte(6, appplatform);
	}

	// 8
	public void setAppType(int apptype) {
		if (payloadBuf.readableBytes() >= 8)
			payloadBuf.setByte(7, apptype);
	}

	// 1 更新类型
	public int getType() {
		// Returns 0xFF rather than 0 for a missing byte, so an empty payload is not mistaken for
		// type 0.
		return payloadBuf.readableBytes() >= 1 ? payloadBuf.getUnsignedByte(0) : 0xFF;
	}

	// 2 型号
	public int getModel() {
		return payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedByte(1) : 0;
	}

	// 6 硬件版本
	public int getHardwareVer() {
		// Bytes 4 and 5 are little-endian, so bytes 0x03, 0x01 give 0x0103, which is 259.
		return payloadBuf.readableBytes() >= 6 ? payloadBuf.getUnsignedShortLE(4) : 0;
	}

	// 8 固件版本
	public int getSoftwareVer() {
		return payloadBuf.readableBytes() >= 8 ? payloadBuf.getUnsignedShortLE(6) : 0;
	}

	// 模块对应的版本描述（从偏移 24 开始，以 0 结尾）
	public String getSoftwareVerDesc() {
		// With exactly 24 readable bytes, LEN is 0 and the result is an empty string.
		int LEN = payloadBuf.readableBytes() - 24;
		if (LEN < 0)
			return "";
		int i;
		byte[] b = new byte[LEN];
		payloadBuf.getBytes(24, b);
		// Stops at the first zero byte; if none is found, the whole tail is decoded.
		for (i = 0; i < LEN; ++i) {
			if (b[i] == 0)
				break;
		}
		return new String(b, 0, i, StandardCharsets.UTF_8);
	}
}
