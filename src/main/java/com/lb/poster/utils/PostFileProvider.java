/*
 * Subclasses FileProvider with no members of its own.
 */
package com.lb.poster.utils;

import androidx.core.content.FileProvider;

public class PostFileProvider extends FileProvider {
}
