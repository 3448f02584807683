/*
 * Stand-in for ShareSDK's share-sheet themes (cn.sharesdk.onekeyshare.OnekeyShareTheme); the
 * stand-in sheet has one look.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
