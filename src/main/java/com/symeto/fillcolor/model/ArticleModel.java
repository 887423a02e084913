/*
 * Holds one article as four public fields, with no logic.
 */
package com.symeto.fillcolor.model;

/**
 * img is an absolute URL; the article itself is the page view/id.
 */
public class ArticleModel {
    public int id;
    public String title;
    public String img;
    public String content;
}
