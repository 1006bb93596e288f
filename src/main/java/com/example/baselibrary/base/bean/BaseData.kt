/*
 * Declares an empty class with no properties or methods.
 */
package com.example.baselibrary.base.bean

class BaseData
