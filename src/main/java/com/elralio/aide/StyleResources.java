package com.elralio.aide;

/**
 * Named style resources used to theme dialogs. The values come from the generated R.style.
 */
public abstract class StyleResources {
  public static int Theme_SinanAIDE_Splash_Dialog = R.style.Theme_SinanAIDE_Splash_Dialog;
  public static int Theme_Sinan_BottomSheetB = R.style.Theme_Sinan_BottomSheetB;
}
