// Stand-in for the BBS mod's AABB: a box from a corner and its sizes.
package mchorse.bbs_mod.utils;

public record AABB(double x, double y, double z, double w, double h, double d) {
}
