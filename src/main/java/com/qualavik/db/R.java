package com.qualavik.db;

public final class R {
}
