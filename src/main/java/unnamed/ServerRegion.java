/*
 * Five constants without fields or methods; DEFAULT is an ordinary constant like the rest.
 */
package unnamed;

/**
 * The server regions that resolveServerRegion tells apart.
 */
public enum ServerRegion {
    CN, DE, RU, SG, DEFAULT
}
