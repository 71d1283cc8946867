/*
 * Empty base type that several response models extend; it adds no fields or methods of its own.
 */
package com.sybetro.creditzhejiang.result;

public class HttpBaseResult {
}
