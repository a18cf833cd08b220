/*
 * Declares an empty class in this package with no members at all.
 */
package ui;

public class EditChoiceBox 
{
}
