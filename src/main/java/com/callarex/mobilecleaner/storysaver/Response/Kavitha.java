/*
 * JSON model of a post, read through getters only. ShortcodeMedia extends Node, so a single image
 * or video carries its own is_video and URLs, while a sidecar lists its items as edges whose nodes
 * hold the same fields.
 */
package com.callarex.mobilecleaner.storysaver.Response;

import java.util.List;

/**
 * A post's JSON: graphql.shortcode_media is one image, one video, or a sidecar of several.
 */
public class Kavitha {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public static class Graphql {
        private ShortcodeMedia shortcode_media;

        public ShortcodeMedia getShortcode_media() {
            return shortcode_media;
        }
    }

    public static class ShortcodeMedia extends Node {
        /** GraphImage, GraphVideo or GraphSidecar. */
        private String __typename;
        /**
         * Left null when the JSON has no such key, as for a single item.
         */
        private EdgeSidecarToChildren edge_sidecar_to_children;

        public String get__typename() {
            return __typename;
        }

        public EdgeSidecarToChildren getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }
    }

    public static class EdgeSidecarToChildren {
        private List<Edge> edges;

        public List<Edge> getEdges() {
            return edges;
        }
    }

    public static class Edge {
        private Node node;

        public Node getNode() {
            return node;
        }
    }

    public static class Node {
        /**
         * False when the key is missing.
         */
        private boolean is_video;
        private String display_url;
        private String video_url;

        public boolean getIs_video() {
            return is_video;
        }

        public String getDisplay_url() {
            return display_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
