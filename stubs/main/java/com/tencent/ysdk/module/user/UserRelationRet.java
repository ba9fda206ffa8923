/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: relation query result. */
package com.tencent.ysdk.module.user;

/**
 * Result of a friend-relation query. The project does not use relations, so it has no members.
 */
public class UserRelationRet {
}
