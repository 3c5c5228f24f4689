package com.lanletro.classapp;

import androidx.core.content.FileProvider;

/**
 * 自定义FileProvider
 */
public class fileprovider extends FileProvider
{
}
