package com.elralio.aide.ui.settings;

// 伴生对象
public final class ChangePhoneActivityCompanion {
}
