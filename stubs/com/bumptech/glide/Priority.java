// Stand-in for Glide's load priority (the outside library is not served here).
package com.bumptech.glide;

public enum Priority {
    LOW
}
