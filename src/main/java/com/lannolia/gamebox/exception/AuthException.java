/*
 * Empty checked exception that VolleyListener.onError is declared to throw.
 */
package com.lannolia.gamebox.exception;

public class AuthException extends Exception {
}
