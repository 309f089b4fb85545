/*
 * Runs the two REST interfaces that RestAdapter builds one call at a time and checks the decoded
 * answers. The tests cover film, serial, season and video-link lookups, the comment cycle, and
 * news lists and details. Every call goes through body, which keeps only the decoded body, so an
 * item that is not found shows up as a null body; the status code is read directly only where it
 * is the thing being checked. The comment test changes shared state: it posts, edits and deletes a
 * comment on news 2, so its counts assume that news 2 starts with no comments.
 */
package com.dranenex.appzonna;

import com.dranenex.appzonna.models.Comment;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.rests.RestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RestClientTest {

    private final ApiInterface films = RestAdapter.createFilmsAPI();
    private final ApiInterface api = RestAdapter.createAPI();

    /**
     * Retrofit's execute blocks the test thread until the response arrives, and body() is null for
     * a non-2xx status, which the null checks on unknown ids depend on.
     */
    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    @Test
    public void lookupsByIdAndUnknownIds() throws IOException {
        assertTrue(body(films.getLoadFilmInfo("film-2")).description.contains("маяка"));
        assertTrue(body(films.getLinkMp4("m2")).url.endsWith("/files/video.mp4"));
        assertEquals(2, body(films.getLoadSerialInfo("serial-8")).seasons);
        assertEquals("Возвращение", body(films.getLoadSeasonInfo("serial-8", 2)).episodes.get(0).getTitleEpisode());
        assertEquals(404, films.getLoadFilmInfo("nope").execute().code());
        // A serial id asked for as a film must give no body, so the lookup has to check the kind
        // as well as the id.
        assertNull(body(films.getLoadFilmInfo("serial-8")));
        assertNull(body(films.getLoadSeasonInfo("serial-8", 3)));
        assertNull(body(films.getLinkMp4("nope")));
    }

    @Test
    public void commentsPostedListedUpdatedDeleted() throws IOException {
        body(api.sendComment(2, "1", "Отлично", "2024-06-01 10:00:00", "Город теней"));
        // get(0) is the comment just posted only while news 2 has no other comments.
        Comment comment = body(api.getComments(2)).comments.get(0);
        // The name is never sent with the comment, so it has to come from the user record for
        // user_id "1".
        assertEquals("Иван Петров: Отлично", comment.name + ": " + comment.content);
        body(api.updateComment(comment.comment_id, "2024-06-01 11:00:00", "Супер", "Город теней"));
        assertEquals("Супер", body(api.getComments(2)).comments.get(0).content);
        body(api.deleteComment(comment.comment_id));
        assertEquals(0, body(api.getComments(2)).comments.size());
        // The delete must remove only that one comment, so the comment on news 1 has to survive.
        assertEquals(1, body(api.getComments(1)).comments.size());
    }

    @Test
    public void newsCategoriesAndDetails() throws IOException {
        assertEquals(2, body(api.getRecentPost(1, 2)).posts.size());
        assertEquals(3, body(api.getRecentPost(2, 2)).posts.get(0).nid);
        assertEquals(2, body(api.getVideoPost(1, 10)).posts.get(0).nid);
        assertEquals(2, body(api.getSearchPosts("премьера", 10)).posts.size());
        assertEquals("Трейлеры", body(api.getAllCategories()).categories.get(1).category_name);
        assertEquals("Премьера недели", body(api.getPostDetail(1)).post.news_title);
        assertEquals(3, body(api.getNotificationDetail(3)).post.nid);
        assertNull(body(api.getPostDetail(99)));
    }
}
