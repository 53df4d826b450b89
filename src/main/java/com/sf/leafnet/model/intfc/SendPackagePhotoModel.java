/*
 * A marker interface with no members, so implementing it adds no required methods.
 */
package com.sf.leafnet.model.intfc;

public interface SendPackagePhotoModel {
}
