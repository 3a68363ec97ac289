package org.cocos2dx.lua.vo;

/**
 * Handed to ImagePickerHelper's capture and pickImg; the upload settings are its static fields.
 */
public class ImageDataObject {
}
