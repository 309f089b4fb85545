package com.dranenex.appzonna;

import com.dranenex.appzonna.models.Comment;
import com.dranenex.appzonna.models.Message;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.models.VideoShortModel;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.rests.RestAdapter;
import com.dranenex.appzonna.utils.ApiConnector;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RestClientTest {

    private final ApiInterface films = RestAdapter.createFilmsAPI();
    private final ApiInterface api = RestAdapter.createAPI();

    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    private static String names(Call<VideoList> call) throws IOException {
        StringBuilder names = new StringBuilder();
        for (VideoShortModel item : body(call).items) {
            names.append(names.length() == 0 ? "" : ",").append(item.name_id);
        }
        return names.toString();
    }

    @Test
    public void catalogueListsFiltersAndSearch() throws IOException {
        assertEquals(5, body(films.getLoadFilms(1)).items.size());
        assertEquals("film-6,film-7", names(films.getLoadFilms(2)));
        assertEquals("", names(films.getLoadFilms(3)));
        assertEquals("serial-8,serial-9,serial-10", names(films.getLoadSerial(1)));
        assertEquals("film-1,film-4,film-6", names(films.getCategoryListFilms("action", 1)));
        assertEquals("serial-10", names(films.getCategoryListSerial("action", 1)));
        assertEquals("film-1,film-6", names(films.getLoadSearchFilms("action", "2023", "all", "all", "rating", 1)));
        assertEquals("film-7", names(films.getLoadSearchFilms("comedy", "all", "russia", "7", "year", 1)));
        assertEquals("serial-8,serial-10,serial-9", names(films.getLoadSearchSerials("all", "all", "all", "all", "name", 1)));
        assertEquals("film-7", names(films.getLoadSearchSerials("СКАЗ", 1)));
    }

    @Test
    public void lookupsByIdAndUnknownIds() throws IOException {
        assertTrue(body(films.getLoadFilmInfo("film-2")).description.contains("маяка"));
        assertTrue(body(films.getLinkMp4("m2")).url.endsWith("/files/video.mp4"));
        assertEquals(2, body(films.getLoadSerialInfo("serial-8")).seasons);
        assertEquals("Возвращение", body(films.getLoadSeasonInfo("serial-8", 2)).episodes.get(0).getTitleEpisode());
        assertEquals(404, films.getLoadFilmInfo("nope").execute().code());
        assertNull(body(films.getLoadFilmInfo("serial-8")));
        assertNull(body(films.getLoadSeasonInfo("serial-8", 3)));
        assertNull(body(films.getLinkMp4("nope")));
    }

    @Test
    public void messagesPostedListedUpdatedDeleted() throws IOException {
        assertEquals("ok", body(api.sendMessage("1", "Привет", "2024-06-01 10:00:00")).status);
        List<Message> messages = body(api.getMessages("1")).messages;
        assertEquals("Добавили, приятного просмотра!", messages.get(0).message_from_admin);
        Message sent = messages.get(messages.size() - 1);
        assertEquals("Привет", sent.message);
        body(api.updateMessage(sent.id, "2024-06-01 11:00:00", "Изменено"));
        messages = body(api.getMessages("1")).messages;
        assertEquals("Изменено", messages.get(messages.size() - 1).message);
        assertEquals("ok", body(api.deleteMessage(sent.id)).status);
        assertEquals(messages.size() - 1, body(api.getMessages("1")).messages.size());
        assertEquals(404, api.deleteMessage(sent.id).execute().code());
        assertNull(body(api.sendMessage("999", "Кто я?", "2024-06-01 10:00:00")));
    }

    @Test
    public void commentsPostedListedUpdatedDeleted() throws IOException {
        body(api.sendComment(2, "1", "Отлично", "2024-06-01 10:00:00", "Город теней"));
        Comment comment = body(api.getComments(2)).comments.get(0);
        assertEquals("Иван Петров: Отлично", comment.name + ": " + comment.content);
        body(api.updateComment(comment.comment_id, "2024-06-01 11:00:00", "Супер", "Город теней"));
        assertEquals("Супер", body(api.getComments(2)).comments.get(0).content);
        body(api.deleteComment(comment.comment_id));
        assertEquals(0, body(api.getComments(2)).comments.size());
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

    @Test
    public void appsAndPrivacyPolicy() throws IOException {
        assertEquals("Зона Книги", body(api.getOtherApps()).apps.get(1).nameapp);
        assertTrue(body(api.getPrivacyPolicy()).privacy_policy.contains("персональные данные"));
    }

    @Test
    public void apiConnectorUserLoginAndVersion() throws Exception {
        ApiConnector connector = new ApiConnector();
        assertEquals("ivan@example.com", connector.GetCustomerDetails("1").getJSONObject(0).getString("email"));
        assertEquals(0, connector.GetCustomerDetails("999").length());
        assertEquals("1", connector.UserLogin("ivan@example.com", "secret").getJSONObject(0).getString("id"));
        assertEquals(0, connector.UserLogin("ivan@example.com", "wrong").length());
        assertTrue(connector.GetNewVersion().getString("url").endsWith("/files/zona2.apk"));
    }
}
