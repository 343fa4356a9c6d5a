/*
 * Declares an empty model class with no fields or methods.
 */
package com.zalvetra.judicial.mvp.model;

public class MineModel {

}
