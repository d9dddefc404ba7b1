package app.mail;

import app.model.BaseSoapObject;

/**
 * Abstract base for web service model classes.
 */
public abstract class SoapModel extends BaseSoapObject
{
}
