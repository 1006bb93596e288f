/*
 * BaseView declares no members, so implementing it adds no methods to a class.
 */
package com.example.baselibrary.view

interface BaseView
