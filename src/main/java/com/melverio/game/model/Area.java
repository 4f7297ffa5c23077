/*
 * Declares an empty model type with no fields or methods.
 */
package com.melverio.game.model;

public class Area{
}
