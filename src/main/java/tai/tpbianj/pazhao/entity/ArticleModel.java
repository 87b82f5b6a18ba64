package tai.tpbianj.pazhao.entity;

import java.io.Serializable;

/**
 * An article, passed to ArticleDetailActivity as the "model" extra.
 */
public class ArticleModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Address of the article page.
     */
    public String url;
}
