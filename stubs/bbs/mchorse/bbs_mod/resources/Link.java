// Stand-in for the BBS mod's Link: a resource as "source:path".
package mchorse.bbs_mod.resources;

public record Link(String source, String path) {

    public static Link create(String link) {
        int colon = link.indexOf(':');
        return colon < 0 ? new Link("", link) : new Link(link.substring(0, colon), link.substring(colon + 1));
    }

    @Override
    public String toString() {
        return source.isEmpty() ? path : source + ":" + path;
    }
}
