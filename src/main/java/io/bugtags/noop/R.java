package io.bugtags.noop;

public final class R {
}
