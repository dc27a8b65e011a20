/*
 * Holds three lists of strings from a preload answer. The constructor keeps the lists it is given,
 * and the getters return those same objects without copying them.
 */
package com.lannolia.gamebox.entity;

import java.util.List;

public class WiFiPreload {

    private List<String> games, images, links;

    public WiFiPreload(List<String> games, List<String> images, List<String> links) {
        this.games = games;
        this.images = images;
        this.links = links;
    }

    public List<String> getGames() {
        return games;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getLinks() {
        return links;
    }
}
