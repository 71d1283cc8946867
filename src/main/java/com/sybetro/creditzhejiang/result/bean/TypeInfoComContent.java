/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.sybetro.creditzhejiang.result.bean;

public class TypeInfoComContent {
}
