/*
 * Empty base type that image variants such as RealImage extend.
 */
package com.elralio.aide.ui.order;

public abstract class ImageSource {
}
