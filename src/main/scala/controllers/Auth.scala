/*
 * Checks that a user holds exactly the given role on a tool.
 */
package controllers

import models.Identity

object Auth {
  def isAuthorized(user: Identity, tool_id: String, role: Int): Boolean = user.roles.get(tool_id) == Some(role)
}
