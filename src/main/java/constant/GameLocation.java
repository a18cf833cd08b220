/*
 * Declares an empty class with no fields or methods.
 */
package constant;

public class GameLocation 
{
}
