/*
 * Declares one public class with no fields, methods or constructors.
 */
package app.ui.empty;

/**
 * Java supplies only an implicit public no-argument constructor and Object's methods.
 */
public class Placeholder {
}
