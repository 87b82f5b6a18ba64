package i.c0;

/**
 * Base of s; holds nothing of its own.
 */
class r {
}
