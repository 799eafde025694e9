/*
 * Something that runs a media controller on behalf of others.
 */
package app.controller;

public interface ControllerHost {
}
