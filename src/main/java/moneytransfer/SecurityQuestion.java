package moneytransfer;

import app.model.BaseSoapObject;

/// <summary>
  /// Base type of a security question
  /// </summary>
public abstract class SecurityQuestion extends BaseSoapObject {
		
}
