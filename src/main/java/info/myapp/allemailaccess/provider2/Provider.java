package info.myapp.allemailaccess.provider2;

/**
 * Base class for the items of the provider list
 */
public class Provider extends Object{
}
