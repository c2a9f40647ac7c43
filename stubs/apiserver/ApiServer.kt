/*
 * Serves an in-memory imitation of the app's HTTP API on the loopback address. Every request's
 * path is counted in hits. PUT upload/ stores bytes that GET media/ returns, and other paths go to
 * api once the v5/ and tools/ai-girlfriend/ prefixes are dropped. api opens the sealed {"data"}
 * envelope and answers the two token routes without sign-in. Every other route needs a Bearer
 * access token that userOf accepts. A thrown Status becomes a JSON error with its code, and any
 * other exception a 400. Users, chats, characters, jobs and files sit in maps shared by the
 * handler threads, and get-result answers null on a job's first poll.
 */
package apiserver

import com.android.amg.AMGUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.max

/**
 * Stand-in for the app's REST API server (the real one can't be had), for AiGirlfriendApi. It
 * listens on 127.0.0.1 at the port of the setting apiserver.port (a Java system property, 8765 by
 * default; 0 picks a free one) and keeps all its state in memory. Bodies use the {"data": ...}
 * envelope sealed with com.android.amg.AMGUtil; get-result answers Base64 of the sealed JSON and
 * chat/stream answers one such line per chunk. Tokens are JWT-shaped, signed with HMAC-SHA256 over
 * the setting amg.key.
 */
class ApiServer(port: Int = System.getProperty("apiserver.port", "8765").toInt()) {
    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    /** Requests served, by path. */
    val hits = ConcurrentHashMap<String, AtomicInteger>()

    private class Character(
        val id: Int, var cateId: Int, var name: String, var introduction: String, var personality: String,
        var languageCharacteristics: String, var relationship: String, var preview: String, var age: Int,
        var gender: Int, var imageLink: String, var talkStyle: String, var tags: List<Int>, val ownerId: Int?
    )
    private class Message(val id: Int, val sender: String, val text: String, val at: Long)
    private class Chat(val id: Int, val userId: Int, val characterId: Int, val type: String) {
        val messages = mutableListOf<Message>()
        var score = 0
    }
    private class User(val id: Int, var name: String, val provider: String, var balance: Int, val createdAt: Long)
    private class Job(val objects: List<JsonObject>) { var polls = 0 }

    private val ids = AtomicInteger(100)
    private val users = ConcurrentHashMap<Int, User>()
    private val socialUsers = ConcurrentHashMap<String, Int>()
    private val characters = ConcurrentHashMap<Int, Character>()
    private val chats = ConcurrentHashMap<Int, Chat>()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val categories = listOf(1 to "Anime", 2 to "Realistic", 3 to "Fantasy")
    private val tags = listOf("Sweet", "Shy", "Playful", "Caring", "Bold", "Smart").mapIndexed { i, n -> i + 1 to n }
    private val levels = (1..10).map { it to (it - 1) * (it - 1) * 20 }

    init {
        listOf(
            arrayOf("Mia", "A cheerful barista who loves rainy days", "warm, playful, curious", "Hey you"),
            arrayOf("Aiko", "A quiet librarian with a secret love of rock music", "shy, thoughtful, loyal", "Um, hello"),
            arrayOf("Luna", "A star gazer who talks to the moon", "dreamy, gentle, romantic", "Good evening"),
            arrayOf("Sofia", "A chef who tastes life in every dish", "bold, passionate, funny", "Ciao"),
            arrayOf("Hana", "A nurse who always has time for you", "caring, patient, honest", "Hi there"),
        ).forEachIndexed { i, (name, intro, persona, hello) ->
            val id = i + 1
            characters[id] = Character(
                id, i % 3 + 1, name, intro, persona, "$hello, speaks in short sentences", "friend", "$hello!",
                20 + i * 2, 0, media(image(name)), hello, listOf(i % 6 + 1, (i + 2) % 6 + 1), null
            )
        }
    }

    fun start(): ApiServer {
        http.createContext("/") { ex -> ex.use { serve(it) } }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private class Status(val code: Int, message: String) : Exception(message)

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        hits.computeIfAbsent(path) { AtomicInteger() }.incrementAndGet()
        try {
            when {
                ex.requestMethod == "PUT" && path.startsWith("upload/") -> {
                    files[path.removePrefix("upload/")] = ex.requestBody.readBytes()
                    send(ex, 200, "")
                }
                ex.requestMethod == "GET" && path.startsWith("media/") -> {
                    val bytes = files[path.removePrefix("media/")] ?: throw Status(404, "no such file")
                    ex.responseHeaders.add("Content-Type", if (path.endsWith(".png")) "image/png" else "application/octet-stream")
                    ex.sendResponseHeaders(200, bytes.size.toLong())
                    ex.responseBody.write(bytes)
                }
                else -> api(ex, path.removePrefix("v5/").removePrefix("tools/ai-girlfriend/"))
            }
        } catch (e: Status) {
            send(ex, e.code, gson.toJson(mapOf("message" to e.message, "status_code" to e.code)))
        } catch (e: Exception) {
            send(ex, 400, gson.toJson(mapOf("message" to e.toString(), "status_code" to 400)))
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun seal(json: Any?): String = AMGUtil.encrypt(null, gson.toJson(json), "")!!

    private fun api(ex: HttpExchange, route: String) {
        val envelope = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        val plain = AMGUtil.decrypt(null, envelope["data"].asString) ?: throw Status(400, "envelope not readable")
        val req = JsonParser.parseString(plain).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        when (route) {
            "account/get-token-social" -> return reply(ex, login(req))
            "account/refresh-token" -> return reply(ex, refresh(req))
        }
        val user = userOf(ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "), "access")?.let { users[it] }
            ?: throw Status(401, "token not valid")
        if (route == "v2/get-result") {
            val job = jobs[req.str("_id")] ?: throw Status(404, "no such job")
            val done = job.polls++ > 0
            val result = if (done) JsonObject().apply { add("objects", gson.toJsonTree(job.objects)) } else JsonNull.INSTANCE
            return send(ex, 200, Base64.getEncoder().encodeToString(seal(mapOf("result" to result)).toByteArray()))
        }
        if (route == "chat/stream") return stream(ex, user, req)
        reply(ex, answer(route, user, req))
    }

    private fun reply(ex: HttpExchange, answer: Any?) {
        ex.responseHeaders.add("Content-Type", "application/json")
        send(ex, 200, gson.toJson(mapOf("data" to seal(answer))))
    }

    private fun answer(route: String, user: User, req: JsonObject): Any? = when (route) {
        "categories" -> categories.map { (id, name) -> mapOf("cate_id" to id, "cate_name" to name) }
        "search" -> {
            val word = (req.str("keyword") ?: req.str("name") ?: "").lowercase()
            val tagIds = req.getAsJsonArray("tagIds")?.map { it.asInt } ?: emptyList()
            page(visible(user).filter {
                (word.isEmpty() || it.name.lowercase().contains(word) || it.introduction.lowercase().contains(word)) &&
                    (req.int("cateId") ?: it.cateId) == it.cateId && (req.int("gender") ?: it.gender) == it.gender &&
                    it.age in (req.int("minAge") ?: 0)..(req.int("maxAge") ?: 200) && it.tags.containsAll(tagIds)
            }, req, ::popular)
        }
        "popular/list" -> page(characters.values.filter { it.ownerId == null }.sortedBy { it.id }, req, ::popular)
        "character/created-list" -> page(characters.values.filter { it.ownerId == user.id }.sortedBy { it.id }, req, ::detail)
        "tags" -> page(tags, req) { (id, name) -> mapOf("id" to id, "name" to name) }
        "character/detail" -> detail(character(req.int("characterId")))
        "chat/list" -> page(chats.values.filter { it.userId == user.id }.sortedByDescending { it.messages.last().at }, req) {
            val c = character(it.characterId)
            mapOf(
                "id" to it.id, "character_type" to it.type, "name" to c.name, "character_id" to c.id, "image_link" to c.imageLink,
                "last_message" to it.messages.last().text, "last_sender" to it.messages.last().sender,
                "last_message_at" to it.messages.last().at.toString(), "totalScore" to it.score, "level" to level(it.score)
            )
        }
        "chat/list-messages/v2" -> history(chat(user, req.int("chatId")), req.int("limit") ?: 50)
        "chat/create/v2" -> {
            val c = character(req.int("characterId"))
            val chat = chats.values.firstOrNull { it.userId == user.id && it.characterId == c.id }
                ?: Chat(ids.incrementAndGet(), user.id, c.id, req.str("characterType") ?: "default").also {
                    it.messages += Message(ids.incrementAndGet(), "assistant", "${c.preview} I'm ${c.name}. ${c.introduction}.", now())
                    chats[it.id] = it
                }
            mapOf("chat" to mapOf("id" to chat.id), "history" to history(chat, req.int("limit") ?: 50))
        }
        "chat/send" -> {
            val chat = chat(user, req.int("chatId"))
            val text = talk(chat, req.str("message") ?: "", req.str("gift"))
            val scene = scene(chat, req)
            val c = character(chat.characterId)
            mapOf(
                "_id" to chat.messages.last().id.toString(), "firebase_token" to "", "message" to "success", "os" to "android",
                "status_code" to 200, "user_id" to user.id, "level" to level(chat.score), "totalScore" to chat.score,
                "result" to mapOf(
                    "conversation_id" to chat.id.toString(), "user_id" to user.id, "character_id" to c.id.toString(),
                    "replies" to listOf(text), "hints" to hints(c, text), "score" to chat.score,
                    "new_history" to chat.messages.takeLast(2).map { mapOf("content" to it.text, "role" to it.sender) },
                    "image_link" to null, "analyst" to if (scene == null) "no" else "yes", "scene" to scene
                )
            )
        }
        "chat/delete" -> {
            val chat = chats.remove(chat(user, req.int("chatId")).id)!!
            mapOf("deletedChat" to mapOf("id" to chat.id), "deletedMessages" to mapOf("count" to chat.messages.size), "message" to "deleted")
        }
        "character/create", "character/update" -> {
            val old = if (route == "character/update") owned(user, req.int("id") ?: req.int("characterId")) else null
            val c = Character(
                old?.id ?: ids.incrementAndGet(), req.int("cate_id") ?: 1, req.str("name") ?: "Unnamed",
                req.str("introduction") ?: "", req.str("personality") ?: "", req.str("language_characteristics") ?: "",
                req.str("character_relationship") ?: "", req.str("preview") ?: "Hi", req.int("age") ?: 20, req.int("gender") ?: 0,
                req.str("image_id")?.let { id -> files.keys.firstOrNull { it.startsWith("$id-") } }?.let { media(it) }
                    ?: old?.imageLink ?: media(image(req.str("name") ?: "")),
                req.str("talk_style") ?: "", req.getAsJsonArray("persona_tags")?.map { it.asJsonObject["id"].asInt } ?: emptyList(),
                user.id
            )
            characters[c.id] = c
            detail(c)
        }
        "character/delete" -> mapOf("message" to "deleted ${characters.remove(owned(user, req.int("id")).id)!!.name}")
        "character/media" -> {
            val c = character(req.int("id") ?: req.int("characterId"))
            fun items(kind: String, n: Int) = (1..n).map {
                mapOf("id" to it, "url" to media(image("${c.name} $kind $it")), "level" to it, "option" to 0)
            }
            mapOf("images" to items("photo", 3), "videos" to items("video", 1), "skins" to items("skin", 2))
        }
        "character/random-detail" -> {
            val r = kotlin.random.Random(System.nanoTime())
            // kind "2" asks for an avatar description, part by part.
            if (req.str("kind") == "2") mapOf(
                "_id" to ids.incrementAndGet().toString(), "message" to "success", "statusCode" to 200,
                "avatar_description" to mapOf(
                    "hair_length" to listOf("short", "long", "shoulder-length").random(r),
                    "hair_style" to listOf("straight", "wavy", "curly").random(r),
                    "hair_color" to listOf("black", "brown", "blonde", "red").random(r),
                    "face_shape" to listOf("oval", "round", "heart-shaped").random(r),
                    "eyes_color" to listOf("brown", "blue", "green", "grey").random(r),
                    "eyebrows" to listOf("thin", "arched", "straight").random(r),
                    "clothes" to listOf("a summer dress", "a denim jacket", "a knit sweater").random(r)
                )
            ) else {
                val name = listOf("Yuna", "Clara", "Nora", "Emi", "Rosa").random(r)
                val persona = listOf("kind", "witty", "calm", "adventurous", "sincere").shuffled(r).take(2).joinToString(", ")
                mapOf(
                    "_id" to ids.incrementAndGet().toString(), "message" to "success", "os" to "android", "statusCode" to 200,
                    "result" to mapOf(
                        "name" to name, "age" to r.nextInt(20, 35), "gender" to listOf("female", "male").random(r),
                        "introduction" to "$name is $persona", "personality" to persona, "language_characteristics" to "casual",
                        "character_relationship" to "friend", "preview" to "Hi, I'm $name", "talk_style" to persona
                    )
                )
            }
        }
        "user/delete" -> {
            users.remove(user.id); chats.values.removeIf { it.userId == user.id }
            characters.values.removeIf { it.ownerId == user.id }
            mapOf("message" to "deleted")
        }
        "user/update-data" -> mapOf("message" to "updated", "target_language" to req.str("target_language"))
        "upload-assets" -> {
            val id = ids.incrementAndGet().toString()
            mapOf("_id" to id, "link_upload" to (req.getAsJsonArray("original_name") ?: JsonArray()).map { "$baseUrl/upload/$id-${it.asString}" })
        }
        "config/levels" -> levels.map { (level, required) -> mapOf("level" to level, "required" to required) }
        "user/subtract-balance" -> {
            val amount = req.int("amount") ?: 0
            if (amount > user.balance) throw Status(400, "balance too low")
            user.balance -= amount
            mapOf("message" to "success", "balance" to user.balance)
        }
        "user/add-balance" -> {
            user.balance += req.int("amount") ?: 0
            mapOf("message" to "success", "balance" to user.balance)
        }
        "character/image-create-pro" -> {
            val text = "${req.str("description")} ${req.str("style")}"
            // The reference photo uploaded under the sent _id, when its upload succeeded (status 1), is the images' ground.
            val photo = req.str("_id")?.takeIf { req.int("status") == 1 }?.let { id -> files.entries.firstOrNull { it.key.startsWith("$id-") }?.value }
            mapOf(
                "_id" to ids.incrementAndGet().toString(), "message" to "success", "os" to "android", "statusCode" to 200,
                "result" to mapOf(
                    "url_images" to (1..max(1, req.int("number_of_images") ?: 1)).map { media(image("$text $it", photo)) },
                    "talk_style" to (req.str("style") ?: ""), "user_id" to user.id
                )
            )
        }
        "v2/character/gen-image", "v2/character/gen-video" -> if (req.has("urlImage")) chatImage(character(req.int("characterId")), req) else {
            val c = character(req.int("characterId"))
            val id = ids.incrementAndGet().toString()
            jobs[id] = Job((1..max(1, req.int("number") ?: 1)).map {
                JsonObject().apply {
                    addProperty("image_link", media(image("${c.name} ${req.str("scene")} $id $it")))
                    addProperty("level", req.int("level") ?: 1)
                    addProperty("option", req.int("option") ?: 0)
                }
            })
            mapOf("_id" to id, "message" to "processing")
        }
        "user/add-score/v2" -> {
            val chat = chats.values.firstOrNull { it.userId == user.id && it.characterId == req.int("characterId") }
                ?: throw Status(404, "no chat with this character")
            val code = req.str("code") ?: ""
            when {
                code.startsWith("up_") -> chat.score += 10 * code.removePrefix("up_").toInt()
                code.startsWith("level_") -> chat.score = max(chat.score, required(code.removePrefix("level_").toInt()))
                else -> throw Status(400, "unknown code $code")
            }
            mapOf("message" to "success", "level" to level(chat.score), "totalScore" to chat.score)
        }
        "user/get-score" -> chat(user, req.int("chatId")).let { mapOf("level" to level(it.score), "totalScore" to it.score) }
        else -> throw Status(404, "no route $route")
    }

    private fun login(req: JsonObject): Any {
        val social = req.str("social_token")
        val id = social?.let { socialUsers.getOrPut(it) { ids.incrementAndGet() } } ?: ids.incrementAndGet()
        val user = users.getOrPut(id) {
            User(id, if (social == null) "Guest $id" else "User $id", if (social == null) "guest" else "google", 0, now())
        }
        return tokens(user) + mapOf(
            "user_info" to mapOf(
                "id" to user.id, "name" to user.name, "email" to if (social == null) null else "user$id@example.com",
                "picture" to null, "balance" to user.balance, "createdAt" to user.createdAt.toString(),
                "provider" to user.provider, "status" to "active"
            )
        )
    }

    private fun refresh(req: JsonObject): Any {
        val user = userOf(req.str("refresh_token"), "refresh")?.let { users[it] } ?: throw Status(401, "refresh token not valid")
        return tokens(user)
    }

    private fun tokens(user: User) = mapOf(
        "access_token" to jwt(user.id, "access", 3600), "refresh_token" to jwt(user.id, "refresh", 30L * 24 * 3600),
        "time" to now()
    )

    private fun jwt(userId: Int, type: String, seconds: Long): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val iat = now() / 1000
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64.encodeToString(
            gson.toJson(mapOf("sub" to userId, "typ" to type, "jti" to ids.incrementAndGet(), "iat" to iat, "exp" to iat + seconds)).toByteArray()
        )
        return head + "." + b64.encodeToString(sign(head))
    }

    private fun sign(text: String): ByteArray = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(System.getProperty("amg.key", "virtual-character-envelope").toByteArray(), "HmacSHA256"))
        doFinal(text.toByteArray())
    }

    /** The user id of a token whose signature, type and expiry hold, else null. */
    private fun userOf(token: String?, type: String): Int? {
        val parts = token?.split(".")?.takeIf { it.size == 3 } ?: return null
        if (!sign(parts[0] + "." + parts[1]).contentEquals(runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull())) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        return claims.takeIf { it.str("typ") == type && it["exp"].asLong > now() / 1000 }?.int("sub")
    }

    /** The character's answer, made from the user's words and the character's persona. */
    private fun talk(chat: Chat, text: String, gift: String?): String {
        val c = character(chat.characterId)
        chat.messages += Message(ids.incrementAndGet(), "user", text, now())
        val topic = text.split(Regex("\\W+")).filter { it.isNotEmpty() }.maxByOrNull { it.length } ?: "that"
        val mood = c.personality.split(",").map { it.trim() }.let { it[chat.messages.size % it.size] }
        val answer = buildString {
            append("${c.talkStyle}! You said \"$text\". ")
            if (!gift.isNullOrEmpty()) append("Thank you for the gift! ")
            append("As someone $mood, I love talking about $topic with you. What else about $topic is on your mind?")
        }
        chat.score += 5 + text.length % 5
        chat.messages += Message(ids.incrementAndGet(), "assistant", answer, now())
        return answer
    }

    /** A photo the chat asks for (gen-image with the character's urlImage): made at once, answered in chat/send's shape. */
    private fun chatImage(c: Character, req: JsonObject) = mapOf(
        "_id" to ids.incrementAndGet().toString(), "firebase_token" to "", "message" to "success", "os" to "android", "status_code" to 200,
        "result" to mapOf(
            "character_id" to c.id.toString(), "replies" to emptyList<String>(), "hints" to emptyList<String>(), "analyst" to "no",
            "image_link" to media(image("${c.name} ${req.str("sceneAnalyticGenImage").orEmpty()} ${ids.get()}")), "scene" to null
        )
    )

    /** The scene of the photo that an analyst reply (is_analyst) comes with: the character and the user's last words. */
    private fun scene(chat: Chat, req: JsonObject) = if (req["is_analyst"]?.asBoolean != true) null else
        "${character(chat.characterId).name}, ${chat.messages.last { it.sender == "user" }.text}"

    private fun hints(c: Character, reply: String) =
        listOf("Tell me more, ${c.name}", "Why do you ask about ${reply.substringAfterLast("about ").substringBefore(" ")}?")

    private fun stream(ex: HttpExchange, user: User, req: JsonObject) {
        val chat = chat(user, req.int("chatId"))
        val words = talk(chat, req.str("message") ?: "", req.str("gift")).split(" ")
        val chunks = words.chunked(3).map { it.joinToString(" ") }
        val scene = scene(chat, req)
        ex.sendResponseHeaders(200, 0)
        chunks.forEachIndexed { i, chunk ->
            val line = mapOf(
                "_id" to chat.messages.last().id.toString(), "chunk" to if (i == 0) chunk else " $chunk",
                "chunk_order" to i, "end" to (i == chunks.lastIndex), "analyst" to if (scene == null) "no" else "yes",
                "level" to level(chat.score), "totalScore" to chat.score, "scene" to scene
            )
            ex.responseBody.write((Base64.getEncoder().encodeToString(seal(line).toByteArray()) + "\n").toByteArray())
            ex.responseBody.flush()
        }
    }

    private fun history(chat: Chat, limit: Int) = mapOf(
        "hasMore" to (chat.messages.size > limit), "nextCursor" to null,
        "messages" to chat.messages.takeLast(limit).map {
            mapOf(
                "conversation_id" to chat.id, "message" to it.text, "sender" to it.sender, "type" to 1,
                "created_at" to it.at.toString(), "message_id" to it.id.toString()
            )
        }
    )

    private fun <T> page(items: List<T>, req: JsonObject, map: (T) -> Any): Any {
        val limit = max(1, req.int("limit") ?: 10)
        val page = max(1, req.int("page") ?: 1)
        return mapOf(
            "data" to items.drop((page - 1) * limit).take(limit).map(map),
            "pagination" to mapOf("limit" to limit, "page" to page, "total" to items.size, "totalPages" to (items.size + limit - 1) / limit)
        )
    }

    private fun visible(user: User) = characters.values.filter { it.ownerId == null || it.ownerId == user.id }.sortedBy { it.id }
    private fun tagsOf(c: Character) = tags.filter { it.first in c.tags }.map { (id, name) -> mapOf("id" to id, "name" to name) }
    private fun popular(c: Character) = mapOf(
        "id" to c.id, "image_link" to c.imageLink, "video_link" to null, "introduction" to c.introduction, "name" to c.name,
        "persona_tags" to tagsOf(c)
    )
    private fun detail(c: Character) = mapOf(
        "id" to c.id, "cate_id" to c.cateId, "name" to c.name, "introduction" to c.introduction, "personality" to c.personality,
        "language_characteristics" to c.languageCharacteristics, "character_relationship" to c.relationship, "preview" to c.preview,
        "age" to c.age, "gender" to c.gender, "image_link" to c.imageLink, "video_link" to null, "talk_style" to c.talkStyle,
        "persona_tags" to tagsOf(c)
    )

    private fun character(id: Int?) = characters[id] ?: throw Status(404, "no character $id")
    private fun owned(user: User, id: Int?) = character(id).takeIf { it.ownerId == user.id } ?: throw Status(403, "not yours")
    private fun chat(user: User, id: Int?) = chats[id]?.takeIf { it.userId == user.id } ?: throw Status(404, "no chat $id")
    private fun required(level: Int) = levels.firstOrNull { it.first == level }?.second ?: levels.last().second
    private fun level(score: Int) = levels.last { score >= it.second }.first
    private fun now() = System.currentTimeMillis()
    private fun media(name: String) = "$baseUrl/media/$name"

    /** A small PNG whose colour (or the given photo, scaled: the app's WebP, read by imageio-webp) and stripe come from the text, stored under a new name. */
    private fun image(text: String, photo: ByteArray? = null): String {
        val hash = text.hashCode()
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(hash or 0x404040)
        g.fillRect(0, 0, 64, 64)
        photo?.let { runCatching { ImageIO.read(it.inputStream()) }.getOrNull() }?.let { g.drawImage(it, 0, 0, 64, 64, null) }
        g.color = Color(hash.inv() or 0x202020)
        g.fillRect(0, (hash ushr 1) % 48, 64, 16)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return "${ids.incrementAndGet()}.png".also { files[it] = out.toByteArray() }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.int(key: String): Int? = get(key)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asInt }.getOrNull() }
}

/** Starts the stand-in server and keeps it running (README: Stand-ins). */
fun main() {
    val server = ApiServer().start()
    println("API stand-in listening on ${server.baseUrl}")
}
