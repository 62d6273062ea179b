// Part of the backend stand-in (see BackendServer.kt): the courses of spaces, their lessons and
// quizzes, and each member's progress and quiz attempts.
package backend

import com.google.gson.JsonObject

/** This area's data, loaded from its key in backend-data.json. */
class CourseData
{
    class Choice(var id: Long = 0, var text: String = "")

    /** A question of a quiz: the choices it offers and the right one. */
    class Question(var id: Long = 0, var title: String = "", var choices: ArrayList<Choice> = arrayListOf(), var correct: Long = 0)

    /** A lesson (with its [link]) or, when it has questions, a quiz. */
    class Item(var id: Long = 0, var title: String = "", var link: String = "", var passScore: Int = 0,
               var questions: ArrayList<Question> = arrayListOf())

    class Course(var spaceId: Long = 0, var name: String = "", var items: ArrayList<Item> = arrayListOf())

    /** One member's attempt at a quiz: the choice picked for each question, until submitted. */
    class Attempt(var userId: Long = 0, var quizId: Long = 0, var answers: HashMap<Long, Long> = hashMapOf(), var submitted: Boolean = false)

    var courses: ArrayList<Course> = arrayListOf()
    var attempts: ArrayList<Attempt> = arrayListOf()
    /** By user id, the items of courses they finished (a lesson opened, a quiz passed). */
    var done: HashMap<Long, ArrayList<Long>> = hashMapOf()
    /** By user id, the spaces whose course contents they saw. */
    var tocSeen: HashMap<Long, ArrayList<Long>> = hashMapOf()
}

/** The course feature of [space] when it has a course, beside its chat. */
fun BackendStore.courseSpaceFields(space: BackendStore.SpaceRecord): Map<String, Any?>
{
    val course = courses.courses.firstOrNull { it.spaceId == space.id } ?: return emptyMap()
    return mapOf("features" to (chatSpaceFields()["features"] as List<*>) + mapOf("key" to "course", "name" to course.name, "enabled" to true))
}

private fun BackendStore.courseOf(item: CourseData.Item) = courses.courses.first { item in it.items }

private fun BackendStore.item(id: Long): CourseData.Item =
        courses.courses.flatMap { it.items }.firstOrNull { it.id == id } ?: throw CommandFailure(404, "No such course item")

private fun CourseData.Item.fields(spaceId: Long) = mapOf("id" to id, "title" to title, "space_id" to spaceId,
        "prompt_type" to if (questions.isEmpty()) "lesson" else "quiz", "link" to link, "quiz_question_ids" to questions.map { it.id })

/** A lesson is locked for [userId] while a quiz before it in its course is not passed. */
private fun BackendStore.isLocked(userId: Long, item: CourseData.Item): Boolean
{
    val items = courseOf(item).items
    return item.questions.isEmpty() && items.take(items.indexOf(item)).any { it.questions.isNotEmpty() && it.id !in courses.done[userId].orEmpty() }
}

/** The member's attempt at [quiz] not yet submitted, begun when there is none. */
private fun BackendStore.openAttempt(userId: Long, quiz: CourseData.Item): CourseData.Attempt =
        courses.attempts.firstOrNull { it.userId == userId && it.quizId == quiz.id && !it.submitted }
                ?: CourseData.Attempt(userId, quiz.id).also { courses.attempts.add(it) }

/** [quiz]'s item: only for a member of its course's space. */
private fun BackendStore.quizFor(user: BackendStore.UserRecord, quizId: Long): CourseData.Item
{
    val quiz = item(quizId)
    if (courseOf(quiz).spaceId !in user.flexSpaceIds) throw CommandFailure(403, "Join the space to take its quiz")
    return quiz
}

/** The host of space [spaceId] resets every member's progress through its course; the members are told. */
fun BackendStore.resetCourseProgress(spaceId: Long)
{
    val ids = courses.courses.filter { it.spaceId == spaceId }.flatMap { it.items }.map { it.id }
    courses.done.values.forEach { it.removeAll(ids) }
    tocProgressReset(spaceId)
}

/** The host of space [spaceId] adds [item] to its course; the members are told. */
fun BackendStore.addCourseItem(spaceId: Long, item: CourseData.Item)
{
    courses.courses.first { it.spaceId == spaceId }.items.add(item)
    newCoursework(spaceId)
}

/** The host sets the questions of quiz [quizId]; the members are told the new list. */
fun BackendStore.setQuizQuestions(quizId: Long, questions: List<CourseData.Question>)
{
    val quiz = item(quizId)
    quiz.questions = ArrayList(questions)
    quizQuestionsUpdated(courseOf(quiz).spaceId, quizId, questions.map { it.id })
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.courseCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    // The course's items, which the member finished, and where "continue" leads: the first item not finished.
    "getCourse" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        val course = courses.courses.firstOrNull { it.spaceId == spaceId } ?: throw CommandFailure(404, "The space has no course")
        val done = courses.done[user.id].orEmpty()
        BackendStore.Answer(200, mapOf("items" to course.items.map { it.fields(spaceId) + mapOf("is_completed" to (it.id in done)) },
                "current_post_link" to course.items.firstOrNull { it.id !in done }?.link))
    }
    // A lesson, a quiz or one of its questions with its choices (never the right one).
    "getCourseItem" ->
    {
        val user = signedIn(token)
        val id = params.get("post_id").asLong
        val question = courses.courses.flatMap { it.items }.flatMap { it.questions }.firstOrNull { it.id == id }
        if (question == null) item(id).let { BackendStore.Answer(200, it.fields(courseOf(it).spaceId) + mapOf("is_locked" to isLocked(user.id, it))) }
        else
        {
            val quiz = courses.courses.flatMap { it.items }.first { question in it.questions }
            BackendStore.Answer(200, mapOf("id" to id, "title" to question.title, "space_id" to courseOf(quiz).spaceId, "prompt_type" to "quiz_question",
                    "choices" to question.choices.map { mapOf("id" to it.id, "text" to it.text) }))
        }
    }
    // The member saw the course contents of the space.
    "updateSpaceTableOfContentsSeen" ->
    {
        val user = signedIn(token)
        val spaceId = params.get("space_id").asLong
        courses.tocSeen.getOrPut(user.id) { arrayListOf() }.apply { if (spaceId !in this) add(spaceId) }
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    "getLatestQuizAttempt" ->
    {
        val user = signedIn(token)
        val quiz = quizFor(user, params.get("quiz_id").asLong)
        BackendStore.Answer(200, mapOf("answers" to openAttempt(user.id, quiz).answers.map { (q, c) -> mapOf("post_id" to q, "choice_id" to c) }))
    }
    // The choice is kept in the member's open attempt; it must be one the question offers.
    "answerQuizQuestion" ->
    {
        val user = signedIn(token)
        val quiz = quizFor(user, params.get("quiz_id").asLong)
        val question = quiz.questions.firstOrNull { it.id == params.get("post_id").asLong } ?: throw CommandFailure(404, "No such question")
        val choiceId = params.get("choice_id").asLong
        if (question.choices.none { it.id == choiceId }) throw CommandFailure(400, "No such answer")
        openAttempt(user.id, quiz).answers[question.id] = choiceId
        BackendStore.Answer(200, mapOf("post_id" to question.id, "choice_id" to choiceId))
    }
    // Scores the open attempt against the right answers; refused while a question has none.
    "submitQuizAttempt" ->
    {
        val user = signedIn(token)
        val quiz = quizFor(user, params.get("quiz_id").asLong)
        val attempt = openAttempt(user.id, quiz)
        if (quiz.questions.any { it.id !in attempt.answers }) throw CommandFailure(422, "Answer every question before submitting")
        attempt.submitted = true
        val correct = quiz.questions.count { attempt.answers[it.id] == it.correct }
        val score = if (quiz.questions.isEmpty()) 100 else correct * 100 / quiz.questions.size
        if (score >= quiz.passScore) courses.done.getOrPut(user.id) { arrayListOf() }.add(quiz.id)
        BackendStore.Answer(200, mapOf("quiz_id" to quiz.id, "title" to quiz.title, "score" to score, "pass_score" to quiz.passScore,
                "passed" to (score >= quiz.passScore), "correct" to correct, "questions" to quiz.questions.map { q ->
            mapOf("post_id" to q.id, "title" to q.title, "choices" to q.choices.map { mapOf("id" to it.id, "text" to it.text) },
                    "selected_choice_id" to attempt.answers[q.id], "correct_choice_id" to q.correct)
        }))
    }
    else -> null
}
