/*
 * Gson model of one season and its episodes; episodes default to an empty list. The two getters in
 * EpisodesList return the raw fields unchanged.
 */
package com.dranenex.appzonna.models;

import java.util.ArrayList;
import java.util.List;

/** A season of a serial with its episodes. */
public class SeasonsInfo {
    public int season;
    public List<EpisodesList> episodes = new ArrayList<>();

    public static class EpisodesList {
        public String episode_key;
        public String title;
        public String mobi_link_id;

        public String getEpisodeKey() {
            return episode_key;
        }

        public String getTitleEpisode() {
            return title;
        }
    }
}
