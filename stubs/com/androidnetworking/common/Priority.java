/*
 * Stand-in for Fast Android Networking's Priority (see AndroidNetworking): the stand-in has no
 * queue, so every request starts at once whatever its priority.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
