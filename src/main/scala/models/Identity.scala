package models

// The signed-in user, with the role it holds on each tool, by tool id.
case class Identity(id: String, roles: Map[String, Int])
